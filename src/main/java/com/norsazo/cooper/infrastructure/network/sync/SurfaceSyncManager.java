package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.Surface;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.google.common.base.Joiner;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Sends the surfaces of some projects, deleted ones included, to the projects service and merges
 * the service's copies back: the later last-modified date wins, and a copy the service reports as
 * deleted removes the stored row.
 */
public class SurfaceSyncManager {

    private final WebClient webClient;
    private final SessionHandler sessionManager;
    private final Executor mainThreadExecutor;

    @Inject ProjectItemsRepository projectItemsRepo;

    @Inject
    public SurfaceSyncManager(WebClient webClient, SessionHandler sessionManager,
                              @Threading.MainThread Executor mainThreadExecutor) {
        this.webClient = webClient;
        this.sessionManager = sessionManager;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public void performSynchronization(Project project, SurfaceItemsRepository surfaceItemsRepository,
                                       JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        List<Project> projects = new ArrayList<>();
        projects.add(project);
        performSynchronization(projects, surfaceItemsRepository, resultHandler);
    }

    public void performSynchronization(final List<Project> projects, final SurfaceItemsRepository surfaceItemsRepository,
                                       final JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        if (!sessionManager.hasValidAccount()) {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    resultHandler.handleResult(null);
                }
            });
            return;
        }

        final List<Surface> sent = new ArrayList<>();
        List<Long> projectIds = new ArrayList<>();
        for (Project project : projects) {
            projectIds.add(project.getId());
            sent.addAll(surfaceItemsRepository.getAllSurfacesForProject(project));
            sent.addAll(surfaceItemsRepository.getAllDeletedSurfacesForProject(project));
        }
        final Map<String, String> parameters = new HashMap<>(sessionManager.getSessionParameters());
        parameters.put("projects", Joiner.on(',').join(projectIds));
        parameters.put("items", toJson(sent).toString());

        JsonSyncResponseHandler<List<Surface>> handler = new JsonSyncResponseHandler<List<Surface>>(mainThreadExecutor,
                new JsonSyncResponseHandler.SyncResultHandler<List<Surface>>() {
                    @Override
                    public void handleResult(List<Surface> result) {
                        merge(surfaceItemsRepository, sent, result);
                        resultHandler.handleResult(null);
                    }

                    @Override
                    public void onError() {
                        resultHandler.onError();
                    }
                }) {
            @Override
            public Map<String, String> getServiceParameters() {
                return parameters;
            }

            @Override
            public List<Surface> handleJsonBody(JsonReader reader) throws IOException, ParseException {
                List<Surface> surfaces = new ArrayList<>();
                while (reader.hasNext()) {
                    surfaces.add(readSurface(reader));
                }
                return surfaces;
            }
        };
        webClient.post(sessionManager.resolveUrl("/surfaces/sync"), handler.getServiceParameters(), handler);
    }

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

    static boolean isLater(Date date, Date than) {
        return than == null || (date != null && date.after(than));
    }


    static Date readDate(JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return new Date(reader.nextLong());
    }

    static String readString(JsonReader reader) throws IOException {
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return reader.nextString();
    }

    private static Surface readSurface(JsonReader reader) throws IOException {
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

    private static JsonArray toJson(List<Surface> surfaces) {
        JsonArray array = new JsonArray();
        for (Surface surface : surfaces) {
            JsonObject object = new JsonObject();
            object.addProperty("id", surface.getId());
            object.addProperty("projectId", surface.getProjectId());
            object.addProperty("name", surface.getName());
            object.addProperty("path", surface.getPath());
            object.addProperty("paintingSystemId", surface.getPaintingSystemId());
            object.addProperty("lastModified",
                    surface.getLastModifiedDate() == null ? null : surface.getLastModifiedDate().getTime());
            object.addProperty("deleted", surface.isMarkedForDeletion());
            array.add(object);
        }
        return array;
    }
}
