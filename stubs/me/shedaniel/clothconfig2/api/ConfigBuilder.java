// Stand-in for Cloth Config's ConfigBuilder: the categories and the settings screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {

	private Screen parent;
	private Component title;
	private Runnable savingRunnable;
	private final Map<Component, ConfigCategory> categories = new LinkedHashMap<>();

	public static ConfigBuilder create() {
		return new ConfigBuilder();
	}

	public ConfigBuilder setParentScreen(Screen parent) {
		this.parent = parent;
		return this;
	}

	public ConfigBuilder setTitle(Component title) {
		this.title = title;
		return this;
	}

	public ConfigBuilder setSavingRunnable(Runnable savingRunnable) {
		this.savingRunnable = savingRunnable;
		return this;
	}

	public ConfigEntryBuilder entryBuilder() {
		return new ConfigEntryBuilder();
	}

	public ConfigCategory getOrCreateCategory(Component name) {
		return categories.computeIfAbsent(name, ConfigCategory::new);
	}

	/**
	 * Unlike Cloth Config, whose built screen has working entry widgets, this screen only draws
	 * each entry as text. Values change only by setting Field.value, and input other than ESC does
	 * nothing.
	 */
	public Screen build() {
		return new SettingsScreen();
	}

	/** Shows every entry; save() is the Save button, and closing returns to the parent without saving. */
	public class SettingsScreen extends Screen {

		SettingsScreen() {
			super(ConfigBuilder.this.title);
		}

		public ConfigEntryBuilder.Field<?> entry(String labelKey) {
			return categories.values().stream().flatMap(c -> c.entries.stream())
					.filter(e -> e.label.text().equals(labelKey)).findFirst().orElseThrow();
		}

		@Override
		public void extractRenderState(GuiGraphicsExtractor gfx, int mouseX, int mouseY, float partialTick) {
			int y = 10;
			gfx.centeredText(minecraft.font, title.getString(), width / 2, y, 0xFFFFFFFF);
			for (ConfigCategory category : categories.values()) {
				gfx.text(minecraft.font, category.name.getString(), 10, y += 15, 0xFFFFFF55, true);
				for (ConfigEntryBuilder.Field<?> entry : category.entries) {
					gfx.text(minecraft.font, entry.label.getString() + ": " + entry.valueText(), 20, y += 12, 0xFFFFFFFF, true);
					gfx.text(minecraft.font, entry.tooltip.getString(), 30, y += 10, 0xFFAAAAAA, true);
				}
			}
		}

		public void save() {
			categories.values().forEach(c -> c.entries.forEach(ConfigEntryBuilder.Field::save));
			savingRunnable.run();
			onClose();
		}

		@Override
		public void onClose() {
			minecraft.setScreen(parent);
		}
	}
}
