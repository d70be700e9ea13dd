/* Stand-in for the Tapjoy ad SDK, which no registry serves: no network, callbacks run at once. */
package com.tapjoy;

public interface TJGetCurrencyBalanceListener {
  void onGetCurrencyBalanceResponse(String currencyName, int balance);

  void onGetCurrencyBalanceResponseFailure(String error);
}
