// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.CommentedConfig;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.mojang.logging.LogUtils;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;

/** A TOML config: its keys, defaults, ranges and comments, and the values loaded from its file. */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LogUtils.getLogger();

    static {
        Config.setInsertionOrderPreserved(true);
    }

    private final ConfigSpec spec = new ConfigSpec();
    private final Map<String, String> comments = new LinkedHashMap<>();
    private CommentedConfig values;

    /**
     * Reads {@code file}, puts each missing, mistyped or out-of-range value back to its default and
     * writes the file back with the comments.
     */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file).sync().build()) {
            config.load();
            spec.correct(config, (action, path, was, now) -> {
                if (was != null) {
                    LOGGER.warn("config {}: {} corrected from {} to {}", file, path, was, now);
                }
            });
            comments.forEach(config::setComment);
            config.save();
            values = CommentedConfig.copy(config);
        }
    }

    /** Defines the keys in order; {@link #build} gives the spec. */
    public static class Builder {
        private final ForgeConfigSpec target = new ForgeConfigSpec();
        private String comment;

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            target.spec.define(path, defaultValue);
            return new BooleanValue(target, note(path), defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            target.spec.defineInRange(path, defaultValue, min, max);
            return new IntValue(target, note(path), defaultValue);
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            target.spec.defineInRange(path, defaultValue, min, max);
            return new DoubleValue(target, note(path), defaultValue);
        }

        public ForgeConfigSpec build() {
            return target;
        }

        private String note(String path) {
            if (comment != null) {
                target.comments.put(path, " " + comment);
                comment = null;
            }
            return path;
        }
    }

    /** One key; it reads its default until the file is loaded. */
    public static class ConfigValue<T> {
        private final ForgeConfigSpec spec;
        private final String path;
        private final T defaultValue;

        ConfigValue(ForgeConfigSpec spec, String path, T defaultValue) {
            this.spec = spec;
            this.path = path;
            this.defaultValue = defaultValue;
        }

        public T get() {
            return spec.values == null ? defaultValue : spec.values.get(path);
        }
    }

    /** A boolean key. */
    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(ForgeConfigSpec spec, String path, Boolean defaultValue) {
            super(spec, path, defaultValue);
        }
    }

    /** An int key. */
    public static class IntValue extends ConfigValue<Integer> {
        IntValue(ForgeConfigSpec spec, String path, Integer defaultValue) {
            super(spec, path, defaultValue);
        }
    }

    /** A double key. */
    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(ForgeConfigSpec spec, String path, Double defaultValue) {
            super(spec, path, defaultValue);
        }
    }
}
