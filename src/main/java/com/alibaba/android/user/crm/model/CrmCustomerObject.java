/*
 * Public mutable fields and no logic; followerUid holds the following employee's user id.
 */
package com.alibaba.android.user.crm.model;

/** A customer of an organisation's CRM and the employee who follows it. */
public class CrmCustomerObject {
    public String customerId;
    public String name;
    public long followerUid;
}
