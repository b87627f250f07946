package com.norsazo.cooper.project.overview;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Queue;

/**
 * Writes the questions and answers that led to a surface as a JSON array, in the order they were
 * answered: [{"question": "...", "answer": "..."}, ...].
 */
public class SurfacePathSerializer {

    private SurfacePathSerializer() {
    }

    public static String serialize(Queue<SurfaceFilterDialogFragment.QuestionAndAnswer> path) {
        JsonArray steps = new JsonArray();
        for (SurfaceFilterDialogFragment.QuestionAndAnswer step : path) {
            JsonObject object = new JsonObject();
            object.addProperty("question", step.getQuestion().getName());
            object.addProperty("answer", step.getAnswer().getName());
            steps.add(object);
        }
        return steps.toString();
    }
}
