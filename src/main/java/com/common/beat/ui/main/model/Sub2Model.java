/*
 * Holds two integer identifiers and a mutable selection flag, with equality, hashing and text form
 * built from all three fields.
 */
package com.common.beat.ui.main.model;

public final class Sub2Model {
    public final int idn;
    public final int ids;
    /**
     * The only mutable field, yet it takes part in equals and hashCode, so toggling it while an
     * instance is a hash key or set member breaks lookups.
     */
    public boolean isSelect;

    public Sub2Model(int idn, int ids, boolean isSelect) {
        this.idn = idn;
        this.ids = ids;
        this.isSelect = isSelect;
    }

    public final int getIdn() {
        return this.idn;
    }

    public final int getIds() {
        return this.ids;
    }

    public final boolean isSelect() {
        return this.isSelect;
    }

    public final void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof Sub2Model) {
            Sub2Model sub2Model = (Sub2Model) other;
            if (idn == sub2Model.idn &&
                    ids == sub2Model.ids && isSelect == sub2Model.isSelect) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields as (idn * 31 + ids) * 31 + flag; for example, idn 1, ids 2, selected
        // gives (31 + 2) * 31 + 1 = 1024.
        int result = idn;
        result *= 31;
        result += ids;
        result *= 31;
        result += isSelect ? 1 : 0;
        return result;
    }

    @Override
    public String toString() {
        return "Sub2Model(idn=" + idn + ", ids=" + ids +
                ", isSelect=" + isSelect + ')';
    }

}
