package dev.zenrivia.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.zenrivia.calendar.Month;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeasonsConfigTest {
    @Test
    void loadingClampsOutOfRangeValues(@TempDir Path game) throws Exception {
        FMLPaths.setGameDir(game);
        Files.createDirectories(game.resolve("config"));
        // Flat and categorized layouts are both read.
        Files.writeString(game.resolve("config/the-seasons.json"), """
                {"daysPerMonth": 0, "maximumSnowLayers": 99, "initialMonth": "smarch",
                 "seasons": {"decemberDays": 3, "januaryDays": 4, "winterDays": 5}, "coldStrength": -2}""");
        SeasonsConfig.load();
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        assertEquals(1, config.daysPerMonth);
        assertEquals(8, config.maximumSnowLayers);
        assertEquals(Month.JUNE, config.initialMonth());
        assertEquals(0.0, config.coldStrength);
        // A season shorter than its fixed months is raised to fit them, with a day for February.
        assertEquals(8, config.winterDays);
        assertEquals(1, config.monthLength(Month.FEBRUARY));
        // The file is rewritten with the sanitised values.
        assertEquals(config.toJson(), Files.readString(game.resolve("config/the-seasons.json")));
    }
}
