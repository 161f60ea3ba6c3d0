/*
 * Paged options screen that edits the shared SeasonsConfig.INSTANCE in place, reading and writing
 * its public fields by reflection through names supplied by ConfigOptions. init builds every
 * widget from the current category and page. The category button, page arrows and season or month
 * buttons change that state and then call rebuildWidgets to lay the screen out again. Edits apply
 * to the shared instance as they are made. onClose then either sends the whole config as JSON over
 * a connection that accepts ConfigUpdate or saves it locally.
 */
package dev.zenrivia.client;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.config.ConfigOptions;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonalMobRules;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.ClientPlatform;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SeasonsConfigScreen extends Screen {
	/**
	 * Each row takes 24 pixels, starting at y = 58.
	 */
	private static final int OPTIONS_PER_PAGE = 5;

	private final Screen parent;
	/**
	 * Zero-based page index, reset to 0 whenever the category changes.
	 */
	private int page;
	private ConfigOptions.Category category = ConfigOptions.Category.SEASONS;

	public SeasonsConfigScreen(Screen parent) {
		super(Component.translatable("screen.the_seasons.config"));
		this.parent = parent;
	}

	@Override
	protected void init() {
		clearWidgets();
		List<String> fields = ConfigOptions.fields(category);
		// Ceiling division: 11 fields give 3 pages and 0 fields give 0.
		int optionPages = (fields.size() + OPTIONS_PER_PAGE - 1) / OPTIONS_PER_PAGE;
		// SEASONS and MOBS get one extra page after their option pages. For example, 7 fields give
		// 2 option pages plus 1, and index 2 shows the extra page.
		int totalPages = optionPages + (category == ConfigOptions.Category.SEASONS || category == ConfigOptions.Category.MOBS ? 1 : 0);
		addRenderableWidget(CycleButton.builder((ConfigOptions.Category value) -> Component.translatable(
								"config.the_seasons.category." + value.name().toLowerCase(Locale.ROOT)), category)
						.withValues(ConfigOptions.Category.values()).create(width / 2 - 155, 30, 310, 20,
								Component.translatable("config.the_seasons.category"), (button, value) -> {
									category = value;
									page = 0;
									rebuildWidgets();
								}));
		int y = 58;
		// Pages below optionPages list fields, and the page right after them shows the category's
		// extra controls.
		if (page < optionPages) {
			int start = page * OPTIONS_PER_PAGE;
			for (int i = start; i < Math.min(start + OPTIONS_PER_PAGE, fields.size()); i++) {
				String field = fields.get(i);
				if (ConfigOptions.BOOLEAN_FIELDS.contains(field)) addBoolean(field, y);
				else addNumber(field, y);
				y += 24;
			}
		} else if (category == ConfigOptions.Category.SEASONS) {
			addRenderableWidget(CycleButton.builder((Season value) -> Component.translatable(value.translationKey()),
							SeasonsConfig.INSTANCE.initialMonth().season())
					.withValues(Arrays.asList(Season.values()))
					.create(width / 2 - 155, y, 310, 20, Component.translatable("config.the_seasons.initialSeason"),
							(button, value) ->
							{
								// Picking a season sets the initial month to that season's first
								// month. The rebuild then makes the month button show it.
								SeasonsConfig.INSTANCE.initialMonth = switch (value) {
									case SPRING -> Month.MARCH.name();
									case SUMMER -> Month.JUNE.name();
									case AUTUMN -> Month.SEPTEMBER.name();
									case WINTER -> Month.DECEMBER.name();
								};
								rebuildWidgets();
							}));
			y += 24;
			addRenderableWidget(CycleButton.builder((Month value) -> Component.translatable(value.translationKey()),
							SeasonsConfig.INSTANCE.initialMonth())
					.withValues(Arrays.asList(Month.values()))
					.create(width / 2 - 155, y, 310, 20, Component.translatable("config.the_seasons.initialMonth"),
							(button, value) ->
							{
								// The rebuild makes the season button show the new month's season.
								SeasonsConfig.INSTANCE.initialMonth = value.name();
								rebuildWidgets();
							}));
		} else if (category == ConfigOptions.Category.MOBS) {
			addRenderableWidget(new StringWidget(width / 2 - 155, y, 310, 20,
					Component.translatable("config.the_seasons.mobSnowIndices"), font));
			EditBox indices = new EditBox(font, width / 2 - 155, y + 24, 310, 20,
					Component.translatable("config.the_seasons.mobSnowIndices"));
			// The whole map is serialized as one line of JSON, so the default length limit would
			// cut it off.
			indices.setMaxLength(16000);
			indices.setValue(new Gson().toJson(SeasonsConfig.INSTANCE.mobSnowIndices));
			// This reparses on every edit. Partial or invalid JSON throws and is ignored, and a
			// null result is skipped, so only a complete map replaces the stored one.
			indices.setResponder(value ->
			{
				try {
					Map<String, List<String>> parsed = new Gson().fromJson(value,
							new TypeToken<Map<String, List<String>>>() {
							}.getType());
					if (parsed != null) SeasonsConfig.INSTANCE.mobSnowIndices = parsed;
				} catch (RuntimeException ignored) {
				}
			});
			addRenderableWidget(indices);
		}
		addRenderableWidget(Button.builder(Component.literal("<"), button -> changePage(-1))
				.bounds(width / 2 - 155, height - 28, 32, 20).build()).active = page > 0;
		addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
				.bounds(width / 2 - 100, height - 28, 200, 20).build());
		addRenderableWidget(Button.builder(Component.literal(">"), button -> changePage(1))
				.bounds(width / 2 + 123, height - 28, 32, 20).build()).active = page < totalPages - 1;
	}

	private void addBoolean(String field, int y) {
		boolean value = (boolean) read(field);
		// Integration toggles for mods that are not loaded are shown as off and made inactive, so
		// their stored value cannot change here.
		boolean available = !field.equals("alexsMobsIntegrationEnabled") || SeasonalMobRules.isAlexLoaded();
		available &= !field.equals("nekomasFixedIntegrationEnabled") || SeasonalMobRules.isNekomaLoaded();
		CycleButton<Boolean> widget = CycleButton.onOffBuilder(value && available)
				.create(width / 2 - 155, y, 310, 20, Component.translatable("config.the_seasons." + field),
						(button, result) -> write(field, result));
		widget.active = available;
		addRenderableWidget(widget);
	}

	private void addNumber(String field, int y) {
		addRenderableWidget(new StringWidget(width / 2 - 155, y, 195, 20,
				Component.translatable("config.the_seasons." + field), font));
		EditBox input = new EditBox(font, width / 2 + 45, y, 110, 20,
				Component.translatable("config.the_seasons." + field));
		// Reflection returns the boxed number, which is shown as its string form.
		input.setValue(String.valueOf(read(field)));
		input.setResponder(value -> writeNumber(field, value));
		addRenderableWidget(input);
	}

	private void changePage(int delta) {
		page += delta;
		rebuildWidgets();
	}

	/**
	 * Names must be public fields of SeasonsConfig. An unknown name throws IllegalStateException
	 * as soon as its page is built.
	 */
	private Object read(String field) {
		try {
			return SeasonsConfig.class.getField(field).get(SeasonsConfig.INSTANCE);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	private void write(String field, boolean value) {
		try {
			SeasonsConfig.class.getField(field).setBoolean(SeasonsConfig.INSTANCE, value);
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	private void writeNumber(String field, String value) {
		// Skips blank, lone "-" and lone "." input typed midway. Other unparsable text, such as
		// "1.5" for an int field, is swallowed by the catch below, and the last valid value is
		// kept.
		if (value == null || value.isBlank() || value.equals("-") || value.equals(".")) return;
		try {
			Field config = SeasonsConfig.class.getField(field);
			// Any field that is not an int is written as a double.
			if (config.getType() == int.class) config.setInt(SeasonsConfig.INSTANCE, Integer.parseInt(value));
			else config.setDouble(SeasonsConfig.INSTANCE, Double.parseDouble(value));
		} catch (NumberFormatException ignored) {
		} catch (ReflectiveOperationException exception) {
			throw new IllegalStateException(exception);
		}
	}

	@Override
	public void onClose() {
		ClientSeasonState.invalidate(minecraft);
		// The full config goes to the server only over a connection that accepts ConfigUpdate.
		// Otherwise, including with no connection at all, it is saved locally.
		if (minecraft.getConnection() != null && ClientPlatform.canSend(SeasonNetwork.ConfigUpdate.TYPE)) {
			ClientPlatform.send(new SeasonNetwork.ConfigUpdate(SeasonsConfig.toJson()));
		} else {
			SeasonsConfig.save();
		}
		minecraft.gui.setScreen(parent);
	}

	@Override
	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		super.extractRenderState(graphics, mouseX, mouseY, delta);
		graphics.centeredText(font, title, width / 2, 14, 0xFFFFFFFF);
		// The page number is shown one-based.
		graphics.centeredText(font, Component.translatable("screen.the_seasons.page", page + 1),
				width / 2, height - 42, 0xFFA0A0A0);
	}
}
