/*
 * Starts every stand-in server of this folder on 127.0.0.1, each on the port that the app's
 * settings name and with the data it serves from the project's tree. Run from the project's root:
 *   java com.norsazo.stubs.StandInServers
 */
package com.norsazo.stubs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class StandInServers {
    private final List<Runnable> stops = new ArrayList<>();

    public static StandInServers startAll(File root) throws IOException {
        StandInServers servers = new StandInServers();
        File data = new File(root, "stubs/data");
        File assets = new File(root, "src/main/assets/data");

        ContentServer content = ContentServer.start(assets, ContentServer.DEFAULT_PORT);
        servers.stops.add(content::stop);
        BarcodeServer barcodes = BarcodeServer.start(new File(assets, "en/Products.json"), BarcodeServer.DEFAULT_PORT);
        servers.stops.add(barcodes::stop);
        StockistLocatorServer stockists = StockistLocatorServer.start(new File(data, "stockists.json"), StockistLocatorServer.DEFAULT_PORT);
        servers.stops.add(stockists::stop);
        NewsFeedServer news = NewsFeedServer.start(new File(data, "newsfeed"), NewsFeedServer.DEFAULT_PORT);
        servers.stops.add(news::stop);
        VideoMetadataServer videos = VideoMetadataServer.start(new File(data, "videos"), VideoMetadataServer.DEFAULT_PORT);
        servers.stops.add(videos::stop);
        TesterCheckoutServer testers = TesterCheckoutServer.start(TesterCheckoutServer.DEFAULT_PORT);
        servers.stops.add(testers::stop);
        CommerceServer commerce = CommerceServer.start(new File(data, "commerce/commerce.json"), CommerceServer.DEFAULT_PORT);
        servers.stops.add(commerce::stop);
        CompatibilityListServer compatibility = new CompatibilityListServer(new File(data, "compatibility.json"));
        compatibility.start(CompatibilityListServer.DEFAULT_PORT);
        servers.stops.add(compatibility::stop);
        ProjectsServer projects = new ProjectsServer(new File(data, "projects.json"));
        projects.start(ProjectsServer.DEFAULT_PORT);
        servers.stops.add(projects::stop);
        SantaMariaServer accounts = new SantaMariaServer(new File(data, "santamaria.json"));
        accounts.start(SantaMariaServer.DEFAULT_PORT);
        servers.stops.add(accounts::stop);
        return servers;
    }

    public void stopAll() {
        for (Runnable stop : stops) {
            stop.run();
        }
    }

    public static void main(String[] args) throws IOException {
        startAll(new File("."));
        System.out.println("Stand-in servers running on 127.0.0.1; stop with Ctrl-C.");
    }

    private StandInServers() {
    }
}
