package vellania.com.entity;

/**
 * What one row of the alarm editor shows: its label (type) and value, or for the talent row a
 * title, a description and an image file.
 */
public class AlarmOption {
	private String type;
	private String value;
	private String title;
	private String description;
	private String imagePath;

	/**
	 * This form leaves title, description and imagePath null.
	 */
	public AlarmOption(String type, String value) {
		this.type = type;
		this.value = value;
	}

	/**
	 * This form leaves value null; only the talent row uses it.
	 */
	public AlarmOption(String type, String title, String description, String imagePath) {
		this.type = type;
		this.title = title;
		this.description = description;
		this.imagePath = imagePath;
	}

	public final String getType() {
		return type;
	}

	public final String getValue() {
		return value;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDescription() {
		return description;
	}

	public final String getImagePath() {
		return imagePath;
	}
}
