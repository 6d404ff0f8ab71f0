/*
 * Plain mutable holder for one agent's name, mobile number, address, id, active flag and linked
 * owner; every field starts null and each getter returns what its setter last stored.
 */
package com.caldalin.justhallmark.model;

public class AgentModel {
    private String mAgentName;
    private String mAgentMobileNo;
    private String mAgentAddress;
    private OwnerModel mOwnerModel;
    private String mAgentId;
    /**
     * Boxed Boolean with three states: null until setIsActive is called, then true or false;
     * unboxing it while null throws NullPointerException.
     */
    private Boolean mIsActive;

    public String getAgentName() {
        return mAgentName;
    }

    public void setAgentName(String mAgentName) {
        this.mAgentName = mAgentName;
    }

    public String getAgentMobileNo() {
        return mAgentMobileNo;
    }

    public void setAgentMobileNo(String mAgentMobileNo) {
        this.mAgentMobileNo = mAgentMobileNo;
    }

    public String getAgentAddress() {
        return mAgentAddress;
    }

    public void setAgentAddress(String mAgentAddress) {
        this.mAgentAddress = mAgentAddress;
    }

    public OwnerModel getOwnerModel() {
        return mOwnerModel;
    }

    public void setOwnerModel(OwnerModel mOwnerModel) {
        this.mOwnerModel = mOwnerModel;
    }

    public String getAgentId() {
        return mAgentId;
    }

    public void setAgentId(String mAgentId) {
        this.mAgentId = mAgentId;
    }

    public Boolean getIsActive() {
        return mIsActive;
    }

    public void setIsActive(Boolean mIsActive) {
        this.mIsActive = mIsActive;
    }
}
