/*
 * Dagger factory for ProjectItemsRepository. get asks the provider for a ProjectsDb and builds a
 * new repository on every call. newInstance skips the provider for callers that already hold a
 * database.
 */
package com.norsazo.cooper.project;

import com.norsazo.cooper.project.persistence.ProjectsDb;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProjectItemsRepository_Factory implements Factory<ProjectItemsRepository> {
  private final Provider<ProjectsDb> databaseProvider;

  public ProjectItemsRepository_Factory(Provider<ProjectsDb> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ProjectItemsRepository get() {
    return newInstance(databaseProvider.get());
  }

  public static ProjectItemsRepository_Factory create(Provider<ProjectsDb> databaseProvider) {
    return new ProjectItemsRepository_Factory(databaseProvider);
  }

  public static ProjectItemsRepository newInstance(ProjectsDb database) {
    return new ProjectItemsRepository(database);
  }
}
