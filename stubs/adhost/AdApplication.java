package adhost;

import java.util.List;

import adprovider.AdProvider;

/** Stand-in for the ad SDK's interface of an application that brings its own ad providers. */
public interface AdApplication {
    List<AdProvider> getAdProviders();
}
