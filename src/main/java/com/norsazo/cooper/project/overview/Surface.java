package com.norsazo.cooper.project.overview;

import com.norsazo.cooper.project.BaseModel;

/**
 * A surface of a project: its name, the answers that led to it (the serialized path) and the
 * painting system chosen for it.
 */
public class Surface extends BaseModel {

    private long projectId;
    private String name;
    private String path;
    private String paintingSystemId;

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPaintingSystemId() {
        return paintingSystemId;
    }

    public void setPaintingSystemId(String paintingSystemId) {
        this.paintingSystemId = paintingSystemId;
    }
}
