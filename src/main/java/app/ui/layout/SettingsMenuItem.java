/*
 * Describes one settings menu entry by numeric id, required title and optional icon resource id,
 * with value equality over all three fields.
 */
package app.ui.layout;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsMenuItem {
    private final Integer iconResourceId;
    private final int id;
    private final String title;

    /**
     * The title is rejected when null, while a null icon id is accepted and kept as null.
     */
    public SettingsMenuItem(int id, String title, Integer iconResourceId) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.id = id;
        this.title = title;
        this.iconResourceId = iconResourceId;
    }

    public final Integer getIconResourceId() {
        return this.iconResourceId;
    }

    public final int getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof SettingsMenuItem) && this.id == ((SettingsMenuItem) other).id && Intrinsics.areEqual(this.title, ((SettingsMenuItem) other).title) && Intrinsics.areEqual(this.iconResourceId, ((SettingsMenuItem) other).iconResourceId);
        } else {
            return true;
        }
    }

    @Override // java.lang.Object
    public int hashCode() {
        int iId = this.id * 31;
        String title = this.title;
        // Example: id 2, title hash 10 and no icon give (2 * 31 + 10) * 31 + 0 = 2232.
        int k = (iId + (title != null ? title.hashCode() : 0)) * 31;
        Integer iconResourceId = this.iconResourceId;
        return k + (iconResourceId != null ? iconResourceId.hashCode() : 0);
    }

    @Override // java.lang.Object
    public String toString() {
        // The text starts with MenuItem( rather than with the class name.
        return "MenuItem(id=" + this.id + ", title=" + this.title + ", iconResourceId=" + this.iconResourceId + ")";
    }
}
