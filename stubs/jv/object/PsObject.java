/*
 * Stand-in for the JavaView library: the base of its named objects.
 */
package jv.object;

public class PsObject {
	protected String m_name;

	public void setName(String name) { m_name = name; }

	public String getName() { return m_name; }
}
