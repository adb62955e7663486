#!/bin/bash
# Copies the sources that build (src/main/java less build/unbuilt.txt) and compiles the app's and its AAR libraries'
# resources with aapt: R classes and the resource APK that Robolectric reads.
set -e
out=target
rm -rf $out/src-main && cp -r src/main/java $out/src-main
grep -v '^#' build/unbuilt.txt | sed '/^$/d; s#^#'$out'/src-main/#' | xargs -r rm -f
mkdir -p $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res=() pkgs=(app.printer)
for f in $out/aar/*.aar; do
  aar=${f%.aar}; rm -rf "$aar"; mkdir -p "$aar"; (cd "$aar" && unzip -qo "../$(basename "$f")")
  # aapt reads <item type="id"> where newer libraries write <id>
  [ -d "$aar/res/values" ] && sed -i 's/<id name=/<item type="id" name=/' "$aar"/res/values/*.xml
  [ -f "$aar/classes.jar" ] && (cd $out/classes && unzip -qo "../../$aar/classes.jar" -x 'META-INF/*')
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -d "$aar/res" ] && [ -n "$p" ] && pkgs+=("$p")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r -F $out/resources.ap_ \
  ${extra:+--extra-packages $extra}
cat > $out/test-classes/com/android/tools/test_config.properties <<EOT
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOT
