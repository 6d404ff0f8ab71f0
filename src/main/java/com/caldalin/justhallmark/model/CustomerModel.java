/*
 * Plain mutable holder for a customer's name, mobile number and address, linked to an owner and an
 * agent; nothing is validated and every field starts null.
 */
package com.caldalin.justhallmark.model;

public class CustomerModel {
    private String mCustomerName;
    private String mCustomerMobileNo;
    private String mCustomerAddress;
    private OwnerModel mOwnerModel;
    /**
     * Stored by reference, not copied, so changes made through the AgentModel passed in also show
     * through this customer.
     */
    private AgentModel mAgentModel;

    public String getCustomerName() {
        return mCustomerName;
    }

    public void setCustomerName(String mCustomerName) {
        this.mCustomerName = mCustomerName;
    }

    public String getCustomerMobileNo() {
        return mCustomerMobileNo;
    }

    public void setCustomerMobileNo(String mCustomerMobileNo) {
        this.mCustomerMobileNo = mCustomerMobileNo;
    }

    public String getCustomerAddress() {
        return mCustomerAddress;
    }

    public void setCustomerAddress(String mCustomerAddress) {
        this.mCustomerAddress = mCustomerAddress;
    }

    public OwnerModel getOwnerModel() {
        return mOwnerModel;
    }

    public void setOwnerModel(OwnerModel mOwnerModel) {
        this.mOwnerModel = mOwnerModel;
    }

    public AgentModel getAgentModel() {
        return mAgentModel;
    }

    public void setAgentModel(AgentModel mAgentModel) {
        this.mAgentModel = mAgentModel;
    }
}
