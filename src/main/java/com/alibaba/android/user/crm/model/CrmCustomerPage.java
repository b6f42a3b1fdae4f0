/*
 * A public-field holder answered by ContactIService.getCrmCustomers; pass cursor back there to get
 * the next page.
 */
package com.alibaba.android.user.crm.model;

import java.util.List;

/** One page of CRM customers; cursor asks for the next page. */
public class CrmCustomerPage {
    public String cursor;
    public List<CrmCustomerObject> customers;
    public int totalCount;
}
