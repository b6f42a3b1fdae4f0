/* Stand-in for the cloud-space SDK's monitor priority, the level a monitor point is reported at. */
package com.alibaba.alimei.framework.perf;

public enum MonitorPriority {
    High
}
