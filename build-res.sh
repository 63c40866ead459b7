# Puts the classes of the AARs that copy-dependencies left in target/aar on the class path, then makes
# R (for the app, com.ithinkers.kavkazkiydim and each AAR package) and target/app.ap_ with aapt.
set -e
t=target; mkdir -p $t/aars
res=() pkgs=com.ithinkers.kavkazkiydim
for a in $t/aar/*.aar; do
  d=$t/aars/$(basename $a .aar)
  rm -rf $d && unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ]; then
    res+=(-S $d/res)
    pkgs+=:$(grep -o 'package="[^"]*' $d/AndroidManifest.xml | cut -d'"' -f2)
  fi
done
rm -rf $t/r && mkdir -p $t/r
aapt p -fm --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/r -F $t/app.ap_ --extra-packages $pkgs
javac -nowarn -d $t/classes $(find $t/r -name R.java)
