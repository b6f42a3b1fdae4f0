/* Stand-in for the Doraemon framework's task priorities. */
package com.alibaba.doraemon;

public enum Priority {
    IMMEDIATE, HIGH, NORMAL, LOW
}
