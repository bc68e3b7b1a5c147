package net.nordavio.practice.objects.file;

/**
 * Interface for custom Serializers that need Strings for their file storage
 */
public interface StringSerializer
{
	
	/**
	 * Produces the stored text form; fromString must accept that text back.
	 */
	public String toString(Object object);
	
	public Object fromString(String string);
	
}
