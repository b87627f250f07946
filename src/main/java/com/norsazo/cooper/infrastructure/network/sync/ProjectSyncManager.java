/*
 * Runs one round of project synchronization in two stages. It posts the stored and deleted
 * projects together, then merges the returned copies into ProjectItemsRepository. Only after that
 * merge does it re-read the project list and pass it to SurfaceSyncManager, so surfaces are synced
 * against the merged set. The list that was sent is captured before the post and reused by merge.
 * As a result, local deletions are purged only once the service has answered successfully.
 * readItem and toJson use the same JSON field names, one for reading a project and one for writing
 * it, and an error at either stage goes straight to the caller's handler.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Sends every project, deleted ones included, to the projects service and merges the service's
 * copies back (the later last-modified date wins; a copy reported as deleted removes the stored
 * project), then synchronizes the surfaces of the projects that remain.
 */
public class ProjectSyncManager extends ItemSyncManager<Project> {

    /**
     * These fields are injected after the constructor runs, so they are still unset inside it;
     * performSynchronization needs all three.
     */
    @Inject SurfaceSyncManager surfaceSyncManager;
    @Inject SurfaceItemsRepository surfaceItemsRepository;
    @Inject ProjectItemsRepository projectItemsRepository;

    @Inject
    public ProjectSyncManager(WebClient webClient, SessionHandler sessionManager,
                              @Threading.MainThread Executor mainThreadExecutor) {
        super(webClient, sessionManager, mainThreadExecutor);
    }

    public void performSynchronization(final JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        // When this returns true, nothing is posted and no merge happens.
        if (finishedWithoutAccount(resultHandler)) {
            return;
        }

        // A new list is built, so the addAll below leaves the list returned by the repository
        // untouched. The same list object is handed to merge later.
        final List<Project> sent = new ArrayList<>(projectItemsRepository.getAllProjects());
        sent.addAll(projectItemsRepository.getAllDeletedProjects());
        post("/projects/sync", parametersSending(sent), new JsonSyncResponseHandler.SyncResultHandler<List<Project>>() {
            @Override
            public void handleResult(List<Project> result) {
                // The merge must finish before getAllProjects is read again. That way, projects
                // the service reported as deleted drop out of the surface sync and newly received
                // projects are included.
                merge(sent, result);
                surfaceSyncManager.performSynchronization(projectItemsRepository.getAllProjects(),
                        surfaceItemsRepository, resultHandler);
            }

            @Override
            public void onError() {
                resultHandler.onError();
            }
        });
    }

    /**
     * First removes every sent project that was flagged for deletion, because the service has now
     * received that flag. Then it applies each received copy. A deleted copy removes the stored
     * project if one exists. A copy with an unknown id is added. A known one replaces the stored
     * project only when isLater favours the copy's date. For example, stored modified at 10:00 and
     * copy at 11:00 means the copy is written, while a copy at 09:00 leaves the stored project as
     * it is.
     */
    void merge(List<Project> sent, List<Project> received) {
        for (Project project : sent) {
            if (project.isMarkedForDeletion()) {
                projectItemsRepository.removeProjectFromDB(project);
            }
        }
        for (Project copy : received) {
            Project stored = projectItemsRepository.findProjectWithId(copy.getId());
            if (copy.isMarkedForDeletion()) {
                if (stored != null) {
                    projectItemsRepository.removeProjectFromDB(stored);
                }
            } else if (stored == null || isLater(copy.getLastModifiedDate(), stored.getLastModifiedDate())) {
                projectItemsRepository.updateOrAddProject(copy);
            }
        }
    }

    @Override
    Project readItem(JsonReader reader) throws IOException {
        Project project = new Project();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("id".equals(name)) {
                project.setId(reader.nextLong());
            } else if ("title".equals(name)) {
                project.setTitle(readString(reader));
            } else if ("code".equals(name)) {
                project.setCode(readString(reader));
            } else if ("creatorName".equals(name)) {
                project.setCreatorName(readString(reader));
            } else if ("description".equals(name)) {
                project.setDescription(readString(reader));
            } else if ("startDate".equals(name)) {
                project.setStartDate(readDate(reader));
            } else if ("lastModified".equals(name)) {
                project.setLastModifiedDate(readDate(reader));
            } else if ("deleted".equals(name)) {
                project.setMarkedForDeletion(reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return project;
    }

    @Override
    JsonObject toJson(Project project) {
        JsonObject object = new JsonObject();
        object.addProperty("id", project.getId());
        object.addProperty("title", project.getTitle());
        object.addProperty("code", project.getCode());
        object.addProperty("creatorName", project.getCreatorName());
        object.addProperty("description", project.getDescription());
        // Dates go out as epoch milliseconds, or as JSON null when unset, because Gson's
        // addProperty turns a null Number into JsonNull.
        object.addProperty("startDate", project.getStartDate() == null ? null : project.getStartDate().getTime());
        object.addProperty("lastModified",
                project.getLastModifiedDate() == null ? null : project.getLastModifiedDate().getTime());
        // The deleted flag is always sent, so the service can tell a deletion apart from a live
        // project.
        object.addProperty("deleted", project.isMarkedForDeletion());
        return object;
    }
}
