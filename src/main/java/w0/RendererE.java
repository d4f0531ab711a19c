package w0;

import billing.ProductId;

/**
 * The in-app purchase service: product prices and buying.
 */
public interface RendererE {
    void init();

    void refresh();

    boolean isReady();

    void purchase(ProductId product);

    /**
     * The price as the store shows it, or "-" while it is not known.
     */
    String getPrice(ProductId product);

    /**
     * The price as a number in its currency, or 0 while it is not known.
     */
    double getPriceAmount(ProductId product);

    /**
     * The ISO 4217 currency code of the price, or "-" while it is not known.
     */
    String getCurrency(ProductId product);
}
