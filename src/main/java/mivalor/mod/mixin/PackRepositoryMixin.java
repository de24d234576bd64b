package mivalor.mod.mixin;

import java.util.LinkedHashSet;
import java.util.Set;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import mivalor.mod.BeyondHeightsRepositorySource;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.repository.RepositorySource;

/**
 * Adds {@link BeyondHeightsRepositorySource} to every PackRepository the game builds, so the
 * generated data pack is offered without the player installing it.
 */
@Mixin(PackRepository.class)
public abstract class PackRepositoryMixin {

    @Shadow
    @Final
    @Mutable
    private Set<RepositorySource> sources;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void beyondheights$addSource(CallbackInfo ci) {
        // 原集合不可修改，复制后加入模组的数据包来源
        Set<RepositorySource> withMod = new LinkedHashSet<>(this.sources);
        withMod.add(new BeyondHeightsRepositorySource());
        this.sources = withMod;
    }
}
