/*
 * A serializable, cloneable and closeable base for products, ordered by id and equal by id, expiry
 * date and title. A static counter tracks how many instances are open. Each constructor and each
 * clone adds one to it, and each close takes one away.
 */
package eu.ase.test;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public abstract class Product implements Serializable, Cloneable, AutoCloseable, Comparable<Product> {
	private static final long serialVersionUID = 1L;
	// the number of products currently open: constructed or cloned and not yet closed
	private static int productsNo = 0;
	private int id;
	private Date expDate;
	private String title;

	public Product() {
		productsNo++;
	}

	public Product(int id, Date expDate, String title) {
		if (id < 0)
			throw new IllegalArgumentException("The id must not be negative: " + id);
		this.id = id;
		this.expDate = expDate;
		this.title = title;
		productsNo++;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public Date getExpDate() {
		return expDate;
	}

	public void setExpDate(Date expDate) {
		this.expDate = expDate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public static int getProductsNo() {
		return productsNo;
	}

	public abstract String getAbstractProductInfo();

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		Product other = (Product) obj;
		// Objects.equals treats two null dates or two null titles as equal.
		return id == other.id && Objects.equals(expDate, other.expDate) && Objects.equals(title, other.title);
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, expDate, title);
	}

	@Override
	public int compareTo(Product other) {
		// Orders by id alone, so ids 3 and 7 give a negative result, and two products that share
		// an id compare as 0 even if their titles differ.
		return Integer.compare(id, other.id);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		Product copy = (Product) super.clone();
		// The Date is copied so that changing the clone's expiry date leaves the original's
		// unchanged, and a null date stays null.
		if (expDate != null)
			copy.expDate = (Date) expDate.clone();
		// A clone is a new open product, so it must be balanced by its own close().
		productsNo++;
		return copy;
	}

	@Override
	public void close() {
		productsNo--;
	}
}
