/*
 * Response carrying a list of TmsAccount records. The constructor sets status SUCCESS through
 * TmsResponse, and the list stays null until setAccounts is called.
 */
package com.cynoto.tms.data.transmit;

import com.cynoto.tms.data.TmsAccount;

import java.util.List;

public class AccountListResponse extends TmsResponse {
    private List<TmsAccount>    accounts;

    public AccountListResponse() {
        super(TmsResponseStatus.SUCCESS);
    }
    
    public List<TmsAccount> getAccounts() {
        return accounts;
    }
    public void setAccounts(List<TmsAccount> accounts) {
        this.accounts = accounts;
    }
}
