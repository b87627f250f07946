/*
 * Fills the repository field of ProjectDetailsFragment from a Provider, asking it for a value at
 * each injectMembers call. It assigns the package-visible field directly and so must stay in the
 * fragment's package.
 */
package com.norsazo.cooper.project;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProjectDetailsFragment_MembersInjector implements MembersInjector<ProjectDetailsFragment> {
  private final Provider<ProjectItemsRepository> projectItemsRepositoryProvider;

  public ProjectDetailsFragment_MembersInjector(Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    this.projectItemsRepositoryProvider = projectItemsRepositoryProvider;
  }

  public static MembersInjector<ProjectDetailsFragment> create(
      Provider<ProjectItemsRepository> projectItemsRepositoryProvider) {
    return new ProjectDetailsFragment_MembersInjector(projectItemsRepositoryProvider);
  }

  @Override
  public void injectMembers(ProjectDetailsFragment instance) {
    // The value is fetched when injection runs, before onCreate uses the repository to look up the
    // project.
    injectProjectItemsRepository(instance, projectItemsRepositoryProvider.get());
  }

  public static void injectProjectItemsRepository(
      ProjectDetailsFragment instance, ProjectItemsRepository projectItemsRepository) {
    instance.projectItemsRepository = projectItemsRepository;
  }
}
