/*
 * Maps an Account to TokenFetcher.getAccountsIterable's two-string Iterable of its name and type;
 * TokenFetcher passes INSTANCE when mapping its account array.
 */
package com.welrorel.protection.android;

import android.accounts.Account;

import com.welrorel.protection.functional.Function;

final class AccountIterableMapper implements Function {
    public static final AccountIterableMapper INSTANCE = new AccountIterableMapper();

    public AccountIterableMapper() {
    }

    @Override
    public final Object apply(Object obj) {
        return TokenFetcher.getAccountsIterable((Account) obj);
    }
}
