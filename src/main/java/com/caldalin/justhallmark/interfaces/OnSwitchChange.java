package com.caldalin.justhallmark.interfaces;

// use to create interface for OnSwitchChange
public interface OnSwitchChange {
    /**
     * Passes the agent id with its new active state; the Boolean may be null.
     */
    void onSwitchChange(String agentId, Boolean isActive);
}
