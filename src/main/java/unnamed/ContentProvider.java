/*
 * Declares one accessor, getContent, that returns a Content, on top of BaseInterface.
 */
package unnamed;

public interface ContentProvider extends BaseInterface {
	
	public Content getContent();
	
}
