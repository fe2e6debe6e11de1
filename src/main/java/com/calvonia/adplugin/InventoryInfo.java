/*
 * Plain data for one product, which IAPClass fills in; the fields stay empty or 0 until the store
 * answers.
 */
package com.calvonia.adplugin;

/** One store product as IAPClass knows it: its id and, once the store answered, its price. */
public class InventoryInfo {
    public String sku_name = "";
    public String sku_price = "";
    public String sku_currencycode = "";
    public int sku_priceIncents = 0;
}
