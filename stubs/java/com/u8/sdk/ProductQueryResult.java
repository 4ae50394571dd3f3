// Stands in for the U8SDK aggregation framework class com.u8.sdk.ProductQueryResult.
package com.u8.sdk;

public class ProductQueryResult {
}
