/*
 * Plain data holder for a project's form fields on top of the id, date and flags from BaseModel.
 * Setters do no checks, and every field starts null until set. The overview screen reads the title
 * and description from it.
 */
package com.norsazo.cooper.project;

import java.util.Date;

/**
 * A professional's project: the details entered on the project form. Its surfaces are stored
 * apart, keyed by the project id.
 */
public class Project extends BaseModel {

    private String title;
    private String code;
    private String creatorName;
    private String description;
    /**
     * Separate from the inherited last-modified date, which the repository stamps on every add or
     * update.
     */
    private Date startDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }
}
