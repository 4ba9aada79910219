// Stand-in for the 4399 payment SDK's order (billing, not part of this project): the price and
// title of a recharge.
package cn.m4399.recharge;

public class RechargeOrder {

    private final String price;
    private final String title;

    public RechargeOrder(String price, String title) {
        this.price = price;
        this.title = title;
    }

    @Override
    public String toString() {
        return "price=" + price + ", title=" + title;
    }
}
