package com.norsazo.cooper.infrastructure.network.sync;

import com.norsazo.cooper.base.Threading;
import com.norsazo.cooper.infrastructure.network.SessionHandler;
import com.norsazo.cooper.infrastructure.network.http.WebClient;
import com.norsazo.cooper.project.Project;
import com.norsazo.cooper.project.ProjectItemsRepository;
import com.norsazo.cooper.project.overview.SurfaceItemsRepository;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * Sends every project, deleted ones included, to the projects service and merges the service's
 * copies back (the later last-modified date wins; a copy reported as deleted removes the stored
 * project), then synchronizes the surfaces of the projects that remain.
 */
public class ProjectSyncManager {

    private final WebClient webClient;
    private final SessionHandler sessionManager;
    private final Executor mainThreadExecutor;

    @Inject SurfaceSyncManager surfaceSyncManager;
    @Inject SurfaceItemsRepository surfaceItemsRepository;
    @Inject ProjectItemsRepository projectItemsRepository;

    @Inject
    public ProjectSyncManager(WebClient webClient, SessionHandler sessionManager,
                              @Threading.MainThread Executor mainThreadExecutor) {
        this.webClient = webClient;
        this.sessionManager = sessionManager;
        this.mainThreadExecutor = mainThreadExecutor;
    }

    public void performSynchronization(final JsonSyncResponseHandler.SyncResultHandler<Void> resultHandler) {
        if (!sessionManager.hasValidAccount()) {
            mainThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    resultHandler.handleResult(null);
                }
            });
            return;
        }

        final List<Project> sent = new ArrayList<>(projectItemsRepository.getAllProjects());
        sent.addAll(projectItemsRepository.getAllDeletedProjects());
        final Map<String, String> parameters = new HashMap<>(sessionManager.getSessionParameters());
        parameters.put("items", toJson(sent).toString());

        JsonSyncResponseHandler<List<Project>> handler = new JsonSyncResponseHandler<List<Project>>(mainThreadExecutor,
                new JsonSyncResponseHandler.SyncResultHandler<List<Project>>() {
                    @Override
                    public void handleResult(List<Project> result) {
                        merge(sent, result);
                        surfaceSyncManager.performSynchronization(projectItemsRepository.getAllProjects(),
                                surfaceItemsRepository, resultHandler);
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
            public List<Project> handleJsonBody(JsonReader reader) throws IOException, ParseException {
                List<Project> projects = new ArrayList<>();
                while (reader.hasNext()) {
                    projects.add(readProject(reader));
                }
                return projects;
            }
        };
        webClient.post(sessionManager.resolveUrl("/projects/sync"), handler.getServiceParameters(), handler);
    }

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
            } else if (stored == null || SurfaceSyncManager.isLater(copy.getLastModifiedDate(), stored.getLastModifiedDate())) {
                projectItemsRepository.updateOrAddProject(copy);
            }
        }
    }

    private static Project readProject(JsonReader reader) throws IOException {
        Project project = new Project();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("id".equals(name)) {
                project.setId(reader.nextLong());
            } else if ("title".equals(name)) {
                project.setTitle(SurfaceSyncManager.readString(reader));
            } else if ("code".equals(name)) {
                project.setCode(SurfaceSyncManager.readString(reader));
            } else if ("creatorName".equals(name)) {
                project.setCreatorName(SurfaceSyncManager.readString(reader));
            } else if ("description".equals(name)) {
                project.setDescription(SurfaceSyncManager.readString(reader));
            } else if ("startDate".equals(name)) {
                project.setStartDate(SurfaceSyncManager.readDate(reader));
            } else if ("lastModified".equals(name)) {
                project.setLastModifiedDate(SurfaceSyncManager.readDate(reader));
            } else if ("deleted".equals(name)) {
                project.setMarkedForDeletion(reader.nextBoolean());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        return project;
    }

    private static JsonArray toJson(List<Project> projects) {
        JsonArray array = new JsonArray();
        for (Project project : projects) {
            JsonObject object = new JsonObject();
            object.addProperty("id", project.getId());
            object.addProperty("title", project.getTitle());
            object.addProperty("code", project.getCode());
            object.addProperty("creatorName", project.getCreatorName());
            object.addProperty("description", project.getDescription());
            object.addProperty("startDate", project.getStartDate() == null ? null : project.getStartDate().getTime());
            object.addProperty("lastModified",
                    project.getLastModifiedDate() == null ? null : project.getLastModifiedDate().getTime());
            object.addProperty("deleted", project.isMarkedForDeletion());
            array.add(object);
        }
        return array;
    }
}
