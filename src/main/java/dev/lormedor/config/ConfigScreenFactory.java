/*
 * Builds a Cloth Config settings screen over the shared ModConfig object, with a General category
 * for fly speed and a HUD category for the status label's look. Each entry starts from the current
 * field value, and its save consumer writes the chosen value back into that object. ModConfig.save
 * is passed as the saving runnable to write the settings out.
 */
package dev.lormedor.config;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigScreenFactory {

    /**
     * The only multipliers the selector offers; the default of 1 set below is among them, and
     * HudRenderer shows a multiplier only when it is above 1.
     */
    private static final List<Integer> FLY_SPEED_OPTIONS =
            List.of(1, 2, 3, 4, 5, 10);

    /** Returns the Cloth Config screen. */
    public static Screen create(Screen parent) {
        // Every save consumer below writes into this one object, so the edits land in whatever
        // ModConfig.get returned, not in a copy made for the screen.
        ModConfig cfg = ModConfig.get();

        // The parent is the screen to return to on close, for example HudEditScreen when opened
        // from its Settings button.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(Component.translatable("lormedor.config.title"))
                .setSavingRunnable(ModConfig::save);

        ConfigEntryBuilder eb = builder.entryBuilder();

        // ── General ───────────────────────────────────────────────────────────

        ConfigCategory general = builder.getOrCreateCategory(
                Component.translatable("lormedor.config.category.general"));

        general.addEntry(eb.startBooleanToggle(
                        Component.translatable("lormedor.config.fly_speed_enabled"), cfg.flySpeedEnabled)
                .setDefaultValue(false)
                .setTooltip(Component.translatable("lormedor.config.fly_speed_enabled.tooltip"))
                .setSaveConsumer(val -> cfg.flySpeedEnabled = val)
                .build());

        // startSelector needs a boxed Integer array, and the current multiplier is its starting
        // choice.
        general.addEntry(eb.startSelector(
                        Component.translatable("lormedor.config.fly_speed_multiplier"),
                        FLY_SPEED_OPTIONS.toArray(new Integer[0]), cfg.flySpeedMultiplier)
                .setDefaultValue(1)
                .setTooltip(Component.translatable("lormedor.config.fly_speed_multiplier.tooltip"))
                .setSaveConsumer(val -> cfg.flySpeedMultiplier = val)
                .build());

        // ── HUD ───────────────────────────────────────────────────────────────

        ConfigCategory hud = builder.getOrCreateCategory(
                Component.translatable("lormedor.config.category.hud"));

        hud.addEntry(eb.startBooleanToggle(
                        Component.translatable("lormedor.config.show_hud"), cfg.showHud)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("lormedor.config.show_hud.tooltip"))
                .setSaveConsumer(val -> cfg.showHud = val)
                .build());

        // An alpha-aware colour field, so the top byte of the stored int can be edited as well;
        // the int is passed as-is as the text colour when drawing.
        hud.addEntry(eb.startAlphaColorField(
                        Component.translatable("lormedor.config.hud_text_color"), cfg.hudTextColor)
                .setDefaultValue(0xFF55FFFF)
                .setTooltip(Component.translatable("lormedor.config.hud_text_color.tooltip"))
                .setSaveConsumer(val -> cfg.hudTextColor = val)
                .build());

        // The label key is built from the lower-cased constant name, so SQUARE maps to
        // "lormedor.bracket.square". Renaming or adding a constant needs a matching lang
        // key.
        hud.addEntry(eb.startEnumSelector(
                        Component.translatable("lormedor.config.bracket_style"),
                        ModConfig.BracketStyle.class, cfg.bracketStyle)
                .setDefaultValue(ModConfig.BracketStyle.SQUARE)
                .setEnumNameProvider(val -> Component.translatable(
                        "lormedor.bracket." + val.name().toLowerCase()))
                .setTooltip(Component.translatable("lormedor.config.bracket_style.tooltip"))
                .setSaveConsumer(val -> cfg.bracketStyle = val)
                .build());

        // Read only by HudRenderer; the edit screen's preview draws its background whatever this
        // is set to.
        hud.addEntry(eb.startBooleanToggle(
                        Component.translatable("lormedor.config.hud_background"), cfg.hudBackground)
                .setDefaultValue(true)
                .setTooltip(Component.translatable("lormedor.config.hud_background.tooltip"))
                .setSaveConsumer(val -> cfg.hudBackground = val)
                .build());

        // setMin and setMax bound what the field accepts, and the consumer clamps once more so the
        // stored scale stays within 0.5 to 3.0; for example 4.0 would be stored as 3.0.
        hud.addEntry(eb.startFloatField(
                        Component.translatable("lormedor.config.hud_text_scale"), cfg.hudTextScale)
                .setDefaultValue(1.0f)
                .setMin(0.5f)
                .setMax(3.0f)
                .setTooltip(Component.translatable("lormedor.config.hud_text_scale.tooltip"))
                .setSaveConsumer(val -> cfg.hudTextScale = Math.max(0.5f, Math.min(3.0f, val)))
                .build());

        return builder.build();
    }
}
