// Stand-in for the Tapjoy SDK action request (purchase/reward requests); the stand-in never issues
// one, so it has no members.
package com.tapjoy;

public interface TJActionRequest {
}
