// Stand-in for Minecraft's PackRepository (not the game): finds packs through its sources; the
// required ones are selected, those placed at the top last.
package net.minecraft.server.packs.repository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PackRepository {
    private final Set<RepositorySource> sources;
    private List<Pack> selected = List.of();

    public PackRepository(RepositorySource... sources) {
        this.sources = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList(sources)));
    }

    public void reload() {
        List<Pack> available = new ArrayList<>();
        for (RepositorySource source : sources) {
            source.loadPacks(available::add);
        }
        available.removeIf(pack -> !pack.selectionConfig().required());
        available.sort(Comparator.comparing(pack -> pack.selectionConfig().defaultPosition() == Pack.Position.TOP));
        selected = available;
    }

    /** Lowest priority first. */
    public Collection<Pack> getSelectedPacks() {
        return selected;
    }
}
