/*
 * Synchronizes the surfaces of a given set of projects. It collects each project's live and
 * deleted surfaces and posts them with a comma-separated list of the project ids. On success it
 * merges the returned surfaces into the SurfaceItemsRepository the caller passed in. That
 * repository is a parameter, not a field, so the caller decides which store is updated. The
 * injected project repository is consulted only to confirm that a received surface's project still
 * exists locally. The single-project overload just wraps its project in a list, and readItem and
 * toJson use matching field names for one surface.
 */
package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.Surface;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.google.common.base.Joiner;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Sends the surfaces of some projects, deleted ones included, to the projects service and merges
 * the service's copies back: the later last-modified date wins, and a copy the service reports as
 * deleted removes the stored row.
 */
public class SurfaceSyncManager extends ItemSyncManager<Surface> {

    /**
     * This field is injected after construction and is read only by merge.
     */
    @Inject ProjectItemsRepository projectItemsRepo;

    @Inject
    public SurfaceSyncManager(WebClient webClient, SessionHandler sessionManager,
                              @Threading.MainThread Executor mainThreadExecutor) {
        super(webClient, sessionManager, mainThreadExecutor);
    }

    /**
     * Delegates to the list overload with a one-element list, so both entry points behave
     * identically.
     */
    public void performSynchronization(Project project, SurfaceItemsRepository surfaceItemsRepository,
                                       JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        List<Project> projects = new ArrayList<>();
        projects.add(project);
        performSynchronization(projects, surfaceItemsRepository, resultHandler);
    }

    public void performSynchronization(final List<Project> projects, final SurfaceItemsRepository surfaceItemsRepository,
                                       final JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        if (finishedWithoutAccount(resultHandler)) {
            return;
        }

        final List<Surface> sent = new ArrayList<>();
        // Ids are collected even for projects with no surfaces, so the service hears about every
        // project in scope. For example, projects 3 and 5 give "projects" = "3,5", and an empty
        // project list gives an empty string.
        List<Long> projectIds = new ArrayList<>();
        for (Project project : projects) {
            projectIds.add(project.getId());
            sent.addAll(surfaceItemsRepository.getAllSurfacesForProject(project));
            sent.addAll(surfaceItemsRepository.getAllDeletedSurfacesForProject(project));
        }
        // The surfaces go into the base parameters, and the project id list is added beside them
        // under its own key.
        Map<String, String> parameters = parametersSending(sent);
        parameters.put("projects", Joiner.on(',').join(projectIds));
        post("/surfaces/sync", parameters, new JsonSyncResponseHandler.SyncResultHandler<List<Surface>>() {
            @Override
            public void handleResult(List<Surface> result) {
                // The merge runs before success is reported. The handler gets null because its
                // result type is Void.
                merge(surfaceItemsRepository, sent, result);
                resultHandler.handleResult(null);
            }

            @Override
            public void onError() {
                resultHandler.onError();
            }
        });
    }

    /**
     * Works like the project merge with one extra condition: a live copy is stored only while its
     * project exists locally. For example, a newer copy for project 9 is skipped if project 9 is
     * absent, such as when the preceding project merge removed it. Deleted copies remove the
     * stored surface whether or not its project still exists.
     */
    void merge(SurfaceItemsRepository surfaceItemsRepository, List<Surface> sent, List<Surface> received) {
        for (Surface surface : sent) {
            if (surface.isMarkedForDeletion()) {
                surfaceItemsRepository.removeSurfaceFromDB(surface);
            }
        }
        for (Surface copy : received) {
            Surface stored = surfaceItemsRepository.findSurfaceWithId(copy.getId());
            if (copy.isMarkedForDeletion()) {
                if (stored != null) {
                    surfaceItemsRepository.removeSurfaceFromDB(stored);
                }
            } else if (projectItemsRepo.findProjectWithId(copy.getProjectId()) != null
                    && (stored == null || isLater(copy.getLastModifiedDate(), stored.getLastModifiedDate()))) {
                surfaceItemsRepository.updateOrAddSurface(copy);
            }
        }
    }

    @Override
    Surface readItem(JsonReader reader) throws IOException {
        Surface surface = new Surface();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("id".equals(name)) {
                surface.setId(reader.nextLong());
            } else if ("projectId".equals(name)) {
                surface.setProjectId(reader.nextLong());
            } else if ("name".equals(name)) {
                surface.setName(readString(reader));
            } else if ("path".equals(name)) {
                surface.setPath(readString(reader));
            } else if ("paintingSystemId".equals(name)) {
                surface.setPaintingSystemId(readString(reader));
            } else if ("lastModified".equals(name)) {
                surface.setLastModifiedDate(readDate(reader));
            } else if ("deleted".equals(name)) {
                surface.setMarkedForDeletion(reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return surface;
    }

    @Override
    JsonObject toJson(Surface surface) {
        JsonObject object = new JsonObject();
        object.addProperty("id", surface.getId());
        object.addProperty("projectId", surface.getProjectId());
        object.addProperty("name", surface.getName());
        object.addProperty("path", surface.getPath());
        object.addProperty("paintingSystemId", surface.getPaintingSystemId());
        // Like the project dates, this is sent as epoch milliseconds or JSON null.
        object.addProperty("lastModified",
                surface.getLastModifiedDate() == null ? null : surface.getLastModifiedDate().getTime());
        object.addProperty("deleted", surface.isMarkedForDeletion());
        return object;
    }
}
