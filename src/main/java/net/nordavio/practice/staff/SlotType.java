package net.nordavio.practice.staff;

/*
When creating a new slot item you must provide slot type (id)
 */
public enum SlotType {
    /*
    Elements
     */
    WALL_PASS(0),
    INVENTORY_VIEWER(1),
    /**
     * WORLD_EDIT has no SlotItem of the same name. Ids 4 to 6 are unassigned.
     */
    WORLD_EDIT(2),
    GRAY_CARPET(3),
    CURRENT_MATCH(7),
    RANDOM_MATCH(8)
    ;

    /*
    Implementation of elements
     */
    protected transient int slotId;
    SlotType(int slotId) {
        this.slotId = slotId;
    }

    public int getSlotId() {
        return slotId;
    }
}
