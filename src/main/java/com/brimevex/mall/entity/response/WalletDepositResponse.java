/*
 * Carries a public Data payload holding coins, diamonds and dmdcoin counts as ints.
 */
package com.brimevex.mall.entity.response;

public class WalletDepositResponse extends BaseResponse {
    public Data data;

    public static class Data {
        public int coins;
        public int diamonds;

        public int dmdcoin;

        /**
         * The two-argument constructor leaves dmdcoin at its default of 0.
         */
        public Data(int coins, int diamonds) {
            this.coins = coins;
            this.diamonds = diamonds;
        }

        public Data(int coins, int diamonds, int dmdcoin) {
            this.coins = coins;
            this.diamonds = diamonds;
            this.dmdcoin = dmdcoin;
        }

    }
}
