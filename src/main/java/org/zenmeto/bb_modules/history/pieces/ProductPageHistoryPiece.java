package org.zenmeto.bb_modules.history.pieces;

import org.zenmeto.bb_modules.history.HistoryBase;

/**
 * History entry of the product page (type 137); it keeps the product page (its num tree) that
 * was shown.
 */
public class ProductPageHistoryPiece extends HistoryBase {

    private final String productPage;

    public ProductPageHistoryPiece(String productPage) {
        // The type is always PRODUCT_PAGE, and the page is final, so the entry always reopens the
        // same page.
        super(PRODUCT_PAGE);
        this.productPage = productPage;
    }

    public String getProductPage() {
        return productPage;
    }
}
