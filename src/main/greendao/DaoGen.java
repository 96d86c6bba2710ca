import org.greenrobot.greendao.generator.DaoGenerator;
import org.greenrobot.greendao.generator.Entity;
import org.greenrobot.greendao.generator.Schema;

/**
 * The app's database schema. The build (.mvn/generate.sh) runs it with greenDAO's generator, which
 * writes DaoMaster, DaoSession and one DAO per entity into com.draletro.one.greendao.gen. The
 * entities themselves are written by hand in com.draletro.one.entitys.
 */
public class DaoGen {
    public static void main(String[] args) throws Exception {
        Schema schema = new Schema(1, "com.draletro.one.entitys");
        schema.setDefaultJavaPackageDao("com.draletro.one.greendao.gen");
        Entity wallpaper = entity(schema, "WallpaperEntity");
        wallpaper.addStringProperty("vtbType");
        wallpaper.addStringProperty("name");
        wallpaper.addStringProperty("url");
        wallpaper.addStringProperty("classes");
        wallpaper.addBooleanProperty("isCollection").notNull();
        wallpaper.addBooleanProperty("isBrowse").notNull();
        wallpaper.addBooleanProperty("isDownload").notNull();
        Entity image = entity(schema, "EditImageEntity");
        image.addStringProperty("path");
        image.addStringProperty("type");
        image.addLongProperty("createTime").notNull();
        new DaoGenerator().generateAll(schema, args[0]);
    }

    private static Entity entity(Schema schema, String name) {
        Entity entity = schema.addEntity(name);
        entity.setSkipGeneration(true);
        entity.addIdProperty().autoincrement();
        return entity;
    }
}
