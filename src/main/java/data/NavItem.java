package data;

/** An entry of the navigation menu: its label and the name of its icon drawable. */
public class NavItem {
    private final String label;
    private final String iconName;

    public NavItem(String label, String iconName) {
        this.label = label;
        this.iconName = iconName;
    }

    public String getLabel() {
        return label;
    }

    public String getIconName() {
        return iconName;
    }
}
