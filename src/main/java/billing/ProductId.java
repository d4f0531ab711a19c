package billing;

/**
 * The products sold in the shop.
 */
public enum ProductId {
    NO_ADS,
    STARTER_PACK
}
