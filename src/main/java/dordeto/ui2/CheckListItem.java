package dordeto.ui2;

/**
 * One entry of an ObjectList: a name with a check mark that can be switched on and off while the
 * entry is enabled.
 */
public final class CheckListItem {
    private final String name;
    /**
     * A new item starts unchecked and enabled; setSelected ignores enabled, so callers must check
     * isEnabled first.
     */
    private boolean selected = false;
    private boolean enabled = true;

    public CheckListItem(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final String toString() {
        // List renderers show an entry by this text.
        return name;
    }
}
