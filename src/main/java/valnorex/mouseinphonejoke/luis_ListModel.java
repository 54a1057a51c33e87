package valnorex.mouseinphonejoke;

/**
 * The text of one row of the start and stop lists.
 */
public class luis_ListModel {

	/**
	 * Null until setStr is called, as no constructor sets it.
	 */
	private String str;

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}
}
