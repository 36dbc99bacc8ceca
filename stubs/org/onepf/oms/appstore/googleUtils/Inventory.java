// Stand-in for OpenIAB's Inventory: the stand-in store sells nothing ahead, so it owns nothing.
package org.onepf.oms.appstore.googleUtils;

public class Inventory {

	@Override
	public String toString() {
		return "Inventory: nothing owned";
	}
}
