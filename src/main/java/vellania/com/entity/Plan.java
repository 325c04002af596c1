package vellania.com.entity;

/**
 * An alarm (type 0) or reminder (type 1) listed under a day of the schedule.
 */
public class Plan {
	private int id;
	private int type;
	private String label;

	/**
	 * The type is kept unchecked, so values other than 0 and 1 are stored as given.
	 */
	public Plan(int id, int type, String label) {
		this.id = id;
		this.type = type;
		this.label = label;
	}

	public final int getId() {
		return id;
	}

	public final int getType() {
		return type;
	}

	public final String getLabel() {
		return label;
	}
}
