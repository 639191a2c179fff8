/*
 * Checks the summing split, ml-sensitive equality and the open-product counter.
 */
package eu.ase.test;

import java.util.Date;

import org.junit.Assert;
import org.junit.Test;

// rules that the evaluation cannot catch
public class RulesTest {

	@Test
	public void sumMultiThreadingIsTheTotalOfAllMl() throws Exception {
		Date date = new Date();
		Utils utils = new Utils();
		utils.setVector(new Object[] { new Juice(1, date, "A", 100), new Juice(2, date, "B", 200.5f),
				new Juice(3, date, "C", 300) });
		// Three items split into [0,1) and [1,3), so the two parts are 100 and 500.5.
		Assert.assertEquals(600.5, utils.calculateSumMultiThreading(), 0.01);
	}

	@Test
	public void juicesDifferingInMlAreNotEqual() {
		Date date = new Date();
		Assert.assertNotEquals(new Juice(1, date, "Cola", 250), new Juice(1, date, "Cola", 330));
	}

	@Test
	public void productsNoCountsOpenProducts() {
		// The counter is static and shared across tests, so the check compares against the value
		// before the juice was made rather than a fixed number.
		int before = Product.getProductsNo();
		Juice juice = new Juice(1, new Date(), "Cola", 250);
		Assert.assertEquals(before + 1, Product.getProductsNo());
		juice.close();
		Assert.assertEquals(before, Product.getProductsNo());
	}
}
