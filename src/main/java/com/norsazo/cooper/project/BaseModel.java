package com.norsazo.cooper.project;

import java.util.Comparator;
import java.util.Date;

/**
 * Shared state of a stored project item: its row id, last-modified date, soft-delete flag and the
 * selection state used by the lists.
 */
public abstract class BaseModel {

    /**
     * Most recently modified first; items without a date go last.
     */
    public static final Comparator<BaseModel> LAST_MODIFIED_DATE_ORDERING = new Comparator<BaseModel>() {
        @Override
        public int compare(BaseModel lhs, BaseModel rhs) {
            Date left = lhs.getLastModifiedDate();
            Date right = rhs.getLastModifiedDate();
            if (left == null || right == null) {
                return left == right ? 0 : (left == null ? 1 : -1);
            }
            return right.compareTo(left);
        }
    };

    private long id;
    private Date lastModifiedDate;
    private boolean markedForDeletion;
    private boolean selected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public boolean isMarkedForDeletion() {
        return markedForDeletion;
    }

    public void setMarkedForDeletion(boolean markedForDeletion) {
        this.markedForDeletion = markedForDeletion;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
