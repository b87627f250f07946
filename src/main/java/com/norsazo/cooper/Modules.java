/*
 * Returns a new array holding four module instances, each built with the given Application, so
 * every call creates fresh modules. The private constructor means the class is only used through
 * this static method.
 */
package com.norsazo.cooper;

import android.app.Application;

import com.norsazo.cooper.commerce.CommerceModule;
import com.norsazo.cooper.infrastructure.InfrastructureModule;
import com.norsazo.cooper.santamaria.SantaMariaModule;
import com.norsazo.cooper.search.SearchModule;

final class Modules {
    static Object[] list(Application app) {
        return new Object[] {
                new InfrastructureModule(app),
                new SearchModule(app),
                new CommerceModule(app),
                new SantaMariaModule(app),
        };
    }

    private Modules() {}
}
